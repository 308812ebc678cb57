/*
 * Stand-in for libftfiscalserialport, the terminal's native serial-port and power driver behind
 * utils.FtFiscalSerialPort, written from the natives' declarations. It opens a path read-write,
 * sets the baud rate and raw mode where the path is a terminal, and keeps the descriptor; write,
 * read and close work on it and answer what the system calls answer (a count, or minus errno).
 * Numbered ports map to /dev/ttyS<n>. The stand-in has no fiscal module or OTG power to switch:
 * enableUsbFinanceModule and enableOTG answer 0.
 */
#include <errno.h>
#include <fcntl.h>
#include <jni.h>
#include <poll.h>
#include <stdio.h>
#include <termios.h>
#include <unistd.h>

/* How long read waits for data, in milliseconds. */
#define READ_TIMEOUT_MS 1000

static int port_fd = -1;

static speed_t baud_rate(int baud)
{
    switch (baud) {
    case 9600: return B9600;
    case 19200: return B19200;
    case 38400: return B38400;
    case 57600: return B57600;
    case 115200: return B115200;
    case 230400: return B230400;
    default: return 0;
    }
}

static int open_port(const char *path, int baud, int flags)
{
    struct termios tio;
    speed_t speed = baud_rate(baud);
    int fd;

    if (speed == 0)
        return -EINVAL;
    if (port_fd >= 0) {
        close(port_fd);
        port_fd = -1;
    }
    fd = open(path, O_RDWR | O_NOCTTY | flags);
    if (fd < 0)
        return -errno;
    if (isatty(fd)) {
        if (tcgetattr(fd, &tio) < 0) {
            int err = errno;
            close(fd);
            return -err;
        }
        cfmakeraw(&tio);
        cfsetispeed(&tio, speed);
        cfsetospeed(&tio, speed);
        if (tcsetattr(fd, TCSANOW, &tio) < 0) {
            int err = errno;
            close(fd);
            return -err;
        }
    }
    port_fd = fd;
    return 0;
}

JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_openSerialPortFiscal(JNIEnv *env, jclass cls, jint port, jint baud)
{
    char path[32];

    snprintf(path, sizeof(path), "/dev/ttyS%d", (int) port);
    return open_port(path, baud, 0);
}

JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_openSerialPortFiscalWithPath(JNIEnv *env, jclass cls, jstring path, jint baud, jint flags)
{
    const char *chars;
    int ret;

    if (path == NULL)
        return -EINVAL;
    chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL)
        return -ENOMEM;
    ret = open_port(chars, baud, flags);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return ret;
}

JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_write(JNIEnv *env, jclass cls, jbyteArray src, jint length)
{
    jbyte *bytes;
    ssize_t count;

    if (port_fd < 0)
        return -EBADF;
    if (src == NULL || length < 0 || length > (*env)->GetArrayLength(env, src))
        return -EINVAL;
    bytes = (*env)->GetByteArrayElements(env, src, NULL);
    count = write(port_fd, bytes, (size_t) length);
    if (count < 0)
        count = -errno;
    (*env)->ReleaseByteArrayElements(env, src, bytes, JNI_ABORT);
    return (jint) count;
}

/* Waits up to READ_TIMEOUT_MS for data; 0 means none came. */
JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_read(JNIEnv *env, jclass cls, jbyteArray buff)
{
    struct pollfd pfd;
    jbyte *bytes;
    ssize_t count;
    int ready;

    if (port_fd < 0)
        return -EBADF;
    if (buff == NULL)
        return -EINVAL;
    pfd.fd = port_fd;
    pfd.events = POLLIN;
    ready = poll(&pfd, 1, READ_TIMEOUT_MS);
    if (ready <= 0)
        return ready < 0 ? -errno : 0;
    bytes = (*env)->GetByteArrayElements(env, buff, NULL);
    count = read(port_fd, bytes, (size_t) (*env)->GetArrayLength(env, buff));
    if (count < 0)
        count = -errno;
    (*env)->ReleaseByteArrayElements(env, buff, bytes, 0);
    return (jint) count;
}

JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_close(JNIEnv *env, jclass cls)
{
    int ret;

    if (port_fd < 0)
        return -EBADF;
    ret = close(port_fd);
    port_fd = -1;
    return ret < 0 ? -errno : 0;
}

JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_enableUsbFinanceModule(JNIEnv *env, jclass cls, jboolean enable)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_utils_FtFiscalSerialPort_enableOTG(JNIEnv *env, jclass cls, jboolean enable)
{
    return 0;
}
